package com;

import android.view.View;

import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.article.body.Poll;
import ru.belrolia.reader4.ui.view.PollView;
import androidx.annotation.NonNull;

/**
 * Shows a poll inside an article body by handing the Poll to a PollView, then painting the row
 * background from the current theme.
 */
public class PollViewHolder extends BaseBodyViewHolder {

    public final PollView pollView;

    public PollViewHolder(View itemView) {
        super(itemView);
        pollView = (PollView) itemView.findViewById(R.id.item_body_poll_view);
    }

    public void onBind(@NonNull final Poll details) {

        pollView.bind(details);

        // Runs after bind so the theme colour is applied to rebound rows as well.
        setupScheme();

    }

    @Override
    public void setupScheme() {

        itemView.setBackgroundColor(ThemeColors.newsBgColor(itemView.getContext(), mTheme));

    }
}
