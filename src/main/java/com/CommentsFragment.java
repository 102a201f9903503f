package com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.IComment;
import ru.belrolia.reader4.event.comments.IncomeCommentsResult;
import ru.belrolia.reader4.event.comments.IncomingChatCommentResult;

/**
 * The comments of one article (arguments ArticleId, Issuer and optional Title): loaded off the
 * main thread when the view is made, and shown again whenever a chat message arrives.
 */
public class CommentsFragment extends Fragment {

    public String articleId;
    public String issuer;
    public String title;
    public RecyclerView commentsList;
    public CommentsAdapter commentsAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            articleId = arguments.getString("ArticleId");
            issuer = arguments.getString("Issuer");
            title = arguments.getString("Title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        commentsAdapter = new CommentsAdapter(inflater.getContext());
        commentsAdapter.setArticleId(articleId);
        commentsAdapter.setArticleIssuer(issuer);
        commentsAdapter.setTheme(ApiEngineHelper.getInstance().getIntValue("settings_theme", 0));

        commentsList = new RecyclerView(inflater.getContext());
        commentsList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        commentsList.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.VERTICAL, false));
        commentsList.setAdapter(commentsAdapter);
        return commentsList;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (articleId != null && issuer != null) {
            final String loadIssuer = issuer;
            final String loadArticleId = articleId;
            new Thread(() -> new IncomeCommentsResult(false, true, CommentsRepository.getComments(loadIssuer, loadArticleId)).post()).start();
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    public void onEventMainThread(final IncomeCommentsResult result) {
        showComments(result.getComments());
    }

    public void onEventMainThread(final IncomingChatCommentResult result) {
        showComments(result.getComments());
    }

    /**
     * Only comment items are listed; other items (ads) have no row here.
     */
    public void showComments(@Nullable ArrayList<IComment> items) {
        if (commentsAdapter == null || items == null) {
            return;
        }
        final List<Comment> comments = new ArrayList<>();
        for (IComment item : items) {
            if (item instanceof Comment) {
                comments.add((Comment) item);
            }
        }
        commentsAdapter.setComments(comments);
    }
}
