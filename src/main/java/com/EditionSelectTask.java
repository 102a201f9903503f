/*
 * Switches the app to another edition in the background: after a fixed pause it fetches that
 * edition's handshake, and when one arrives it clears the cached articles, saves the handshake and
 * stores the edition id as the selected one. In every case it records the outcome on the settings
 * event and posts it.
 */
package com;

import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.ReaderApp;
import ru.belrolia.reader4.data.hs.Handshake;
import ru.belrolia.reader4.event.settings.SelectEditionFromSettings;
import org.jetbrains.annotations.NotNull;

public class EditionSelectTask extends BackgroundTask<Void, Void, Void> {

	public static final String TAG = EditionSelectTask.class.getSimpleName();

	@NotNull
	public final SelectEditionFromSettings settingsEvent;

	public EditionSelectTask(@NotNull SelectEditionFromSettings settingsEvent) {
		this.settingsEvent = settingsEvent;
	}

	@Override
	public Void doInBackground(Void... params) {
		try {
			// Waits two seconds before fetching; an interruption is only printed and the fetch
			// still runs.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		final Handshake handshake = AppConfig.fetchHandshakeForEdition(settingsEvent.getEditionId());

		// A null handshake leaves the article cache and the stored edition untouched.
		if (handshake != null) {
			ApiEngineHelper.getInstance().clearArticlesCache(ReaderApp.getInstance());
			AppConfig.saveHandshake(handshake);
			ApiEngineHelper.getInstance().putStringValue("settings_selected_editions", settingsEvent.getEditionId());
			ApiEngineHelper.getInstance().commitStringDutyValues();
		}

		// 1 when the handshake could not be loaded, 2 when it was loaded
		settingsEvent.setStateHsLoading(handshake == null ? 1 : 2);
		// The event is posted on both paths, so subscribers always hear the result.
		settingsEvent.post();
		return null;
	}

	@Override
	public void onPostExecute(Void aVoid) {
		super.onPostExecute(aVoid);
	}
}
