/*
 * Fragment for a version dialog with two modes, chosen by the "STATE" argument. In
 * outdated-version mode the close button ends the app, and in update-available mode it only pops
 * the back stack. onCreateView themes the background and title from the stored settings_theme
 * value, animates the layout in, picks the text for the mode and wires both buttons to
 * DeprecatedAppManager with the dialog field. openMarketPage tries a market: link first and falls
 * back to the web store page in openWebStorePage.
 */
package com;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import ru.AppState;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.event.ExitEvent;

public class DeprecatedVersionDialog extends BaseFragment {

	/***********************************************************
	 * Whether the dialog is shown for an outdated version     *
	 * rather than for an available update                     *
	 ***********************************************************/
	public boolean oldVersion;

	/** The dialog that shows this screen (DeprecatedAppManager.hideDialogFor); the buttons hand it on. */
	public BackBlockingDialog dialog;

	/*************
	 * Onclicks  *
	 ************/
	private void onCloseClicked(View v) {
		// The manager is notified in both modes, before the mode-specific branch runs.
		DeprecatedAppManager.INSTANCE.openLateNewAppClick(dialog, v);
		if (oldVersion) {
			/*********************************************************************************************
			 * When user clicks 'close' button on 'old version' dialog we finalize the app and exit. *
			 ********************************************************************************************/
			AppState.isExit = true;
			// The exit flag is set before the event is posted, so anything reacting to the event
			// already sees isExit as true.
			ExitEvent exitEvent = new ExitEvent(true);
			exitEvent.post();
		} else {
			// Pops the back stack only while the fragment is active. Otherwise the click does
			// nothing beyond notifying the manager.
			if (isFragmentActive()) {
				getFragmentManager().popBackStack();
			}
		}
	}

	private void onUpdateClicked(View v) {
		DeprecatedAppManager.INSTANCE.openNewAppClick(dialog, v);
	}

	/**************************
	 * Lifecycles and Helpers *
	 *************************/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();
		if (arguments != null) {
			// A missing key or missing arguments both leave oldVersion false, which gives
			// update-available mode.
			oldVersion = arguments.getBoolean("STATE");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The theme mode is 0 when the setting is absent, and the same value picks both the
		// background and title colors.
		int themeMode = ApiEngineHelper.getInstance().getIntValue("settings_theme", 0);
		int bgColor = ThemeColors.whiteBlackGrayColor(getContext(), themeMode);
		int titleColor = ThemeColors.articleTextColor(getContext(), themeMode);

		final View view = inflater.inflate(R.layout.fragment_deprecated_popup, container, false);
		final View layout = view.findViewById(R.id.fragment_deprecated_layout);
		layout.setBackgroundColor(bgColor);
		final Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.deprecated_move);
		// Starting the animation from a posted Runnable defers it until the message queue runs,
		// after onCreateView has returned the view.
		layout.post(new Runnable() {
			@Override
			public void run() {
				layout.startAnimation(anim);
			}
		});

		TextView close = (TextView) view.findViewById(R.id.close);
		close.setOnClickListener(v -> onCloseClicked(v));

		TextView title = (TextView) view.findViewById(R.id.deprecated_dlg_title);
		TextView content = (TextView) view.findViewById(R.id.deprecated_dlg_content);
		title.setTextColor(titleColor);
		// oldVersion is set in onCreate before this runs, and it chooses the button label, the
		// title and the body text together.
		if (oldVersion) {
			close.setText(getString(R.string.close));
			title.setText(getString(R.string.deprecated_dlg_title_old_version));
			content.setText(getString(R.string.deprecated_dlg_content_old_version));
		} else {
			close.setText(getString(R.string.deprecated_dlg_latter_action));
			title.setText(getString(R.string.deprecated_dlg_title_new_version_available));
			content.setText(getString(R.string.deprecated_dlg_content_new_version_available));
		}

		TextView update = (TextView) view.findViewById(R.id.update);
		update.setOnClickListener(v -> onUpdateClicked(v));

		return view;
	}

	public final void openMarketPage() {
		// The app's own package name goes into the store link, so the page opened is this app's
		// listing.
		final String appPackageName = getActivity().getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + appPackageName));
		// If nothing resolves the market: link, or starting it still throws
		// ActivityNotFoundException, the https store page is tried instead.
		if (BrowserLauncher.canHandleIntent(getActivity(), intent)) {
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				openWebStorePage();
				e.printStackTrace();
			}
		} else {
			openWebStorePage();
		}
	}

	public final void openWebStorePage() {
		final String appPackageName = getActivity().getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
		// When nothing can handle the web link either, the method returns with no visible effect,
		// and start failures are only printed.
		if (BrowserLauncher.canHandleIntent(getActivity(), intent)) {
			try {
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


}
