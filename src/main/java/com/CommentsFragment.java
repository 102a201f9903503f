package com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.greenrobot.event.EventBus;
import ru.belrolia.reader4.ApiEngineHelper;
import ru.belrolia.reader4.data.comment.Comment;
import ru.belrolia.reader4.data.comment.IComment;
import ru.belrolia.reader.R;
import ru.belrolia.reader4.data.comment.User;
import ru.belrolia.reader4.event.comments.AddCommentResult;
import ru.belrolia.reader4.event.comments.CommentBlockedUsersResult;
import ru.belrolia.reader4.event.comments.IncomeCommentsResult;
import ru.belrolia.reader4.event.comments.IncomingChatCommentResult;
import ru.belrolia.reader4.event.comments.ReplyCommentResult;
import ru.belrolia.reader4.event.comments.ReportCommentResult;
import ru.belrolia.reader5.settings.BestPrefHelperKt;

/**
 * The comments of one article (arguments ArticleId, Issuer and optional Title): loaded off the
 * main thread when the view is made, and shown again whenever a chat message arrives. Below the
 * list a field and a send button post a comment (AddCommentTask) with the signed-in user's login
 * token; an empty text is not sent, and without a token the screen asks to sign in. A tapped row is
 * the comment the next one answers (its author shown above the field; a tap there answers none);
 * comments reported from this screen (complain_ids) and those of users the signed-in user blocked
 * are not listed.
 */
public class CommentsFragment extends Fragment {

    public String articleId;
    public String issuer;
    public String title;
    public RecyclerView commentsList;
    public CommentsAdapter commentsAdapter;
    public EditText commentInput;
    public Button sendButton;
    public TextView replyTarget;
    public Comment replyTo;
    public final Set<String> blockedUserIds = new HashSet<>();
    public ArrayList<IComment> lastComments;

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
        commentsList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        commentsList.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.VERTICAL, false));
        commentsList.setAdapter(commentsAdapter);

        commentInput = new EditText(inflater.getContext());
        commentInput.setHint(R.string.comments_input_hint);
        commentInput.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(inflater.getContext());
        sendButton.setText(R.string.comments_send_text);
        sendButton.setOnClickListener(v -> sendComment());
        replyTarget = new TextView(inflater.getContext());
        replyTarget.setTextColor(ThemeColors.commentReplyUserNameTextColor(inflater.getContext(), commentsAdapter.theme));
        replyTarget.setVisibility(View.GONE);
        replyTarget.setOnClickListener(v -> new ReplyCommentResult(null).post());
        final LinearLayout inputRow = new LinearLayout(inflater.getContext());
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputRow.addView(commentInput);
        inputRow.addView(sendButton);

        final LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(commentsList);
        root.addView(replyTarget);
        root.addView(inputRow);
        return root;
    }

    /**
     * Posts the typed text as a comment of this article. A blank text is not sent; without a login
     * token the user is asked to sign in first.
     */
    public void sendComment() {
        final String text = commentInput.getText().toString().trim();
        if (text.isEmpty() || articleId == null) {
            return;
        }
        final String token = UserSession.getLoginToken();
        if (token.isEmpty()) {
            Toast.makeText(requireContext(), R.string.personal_office_need_register_text, Toast.LENGTH_SHORT).show();
            return;
        }
        sendButton.setEnabled(false);
        new AddCommentTask(token, articleId, text, replyTo == null ? null : replyTo.getId()).execute(AddCommentTask.class.getSimpleName());
    }

    /** A posted comment clears the field and reloads the list, which then holds it. */
    public void onEventMainThread(final AddCommentResult result) {
        sendButton.setEnabled(true);
        if (!result.isSuccessful()) {
            Toast.makeText(requireContext(), result.getErrorMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        commentInput.setText("");
        onEventMainThread(new ReplyCommentResult(null));
        loadComments();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (articleId != null && issuer != null) {
            loadComments();
            if (!UserSession.getLoginToken().isEmpty()) {
                new BlockedUsersTask(issuer, UserSession.getLoginToken()).execute(BlockedUsersTask.class.getSimpleName());
            }
        }
    }

    /** Loads the article's comments off the main thread and posts them as IncomeCommentsResult. */
    private void loadComments() {
        final String loadIssuer = issuer;
        final String loadArticleId = articleId;
        new Thread(() -> new IncomeCommentsResult(false, true, CommentsRepository.getComments(loadIssuer, loadArticleId)).post()).start();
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

    public void onEventMainThread(final ReplyCommentResult result) {
        replyTo = result.getComment();
        replyTarget.setText(replyTo == null || replyTo.getUser() == null ? null : replyTo.getUser().getNickname());
        replyTarget.setVisibility(replyTo == null ? View.GONE : View.VISIBLE);
        commentInput.requestFocus();
    }

    /** A reported comment is kept in complain_ids and leaves the list; a failed report says so. */
    public void onEventMainThread(final ReportCommentResult result) {
        if (!result.isSuccessful()) {
            Toast.makeText(requireContext(), result.getErrorMessage().isEmpty() ? getString(R.string.comments_connection_error_try_later) : result.getErrorMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        final String complained = BestPrefHelperKt.prefs().getString(BestPrefHelperKt.CHAT_COMPLAIN_IDS, "");
        BestPrefHelperKt.setValue(BestPrefHelperKt.prefs(), BestPrefHelperKt.CHAT_COMPLAIN_IDS, complained + "," + result.getCommentId());
        showComments(lastComments);
    }

    public void onEventMainThread(final CommentBlockedUsersResult result) {
        if (!result.isSuccessful() || result.getUsersResponse() == null || result.getUsersResponse().getUsers() == null) {
            return;
        }
        for (User user : result.getUsersResponse().getUsers()) {
            blockedUserIds.add(user.getId());
        }
        showComments(lastComments);
    }

    /**
     * Only comment items are listed (other items, ads, have no row here), less the reported ones and
     * those of blocked users.
     */
    public void showComments(@Nullable ArrayList<IComment> items) {
        if (commentsAdapter == null || items == null) {
            return;
        }
        lastComments = items;
        final List<String> complained = Arrays.asList(BestPrefHelperKt.prefs().getString(BestPrefHelperKt.CHAT_COMPLAIN_IDS, "").split(","));
        final List<Comment> comments = new ArrayList<>();
        for (IComment item : items) {
            if (item instanceof Comment && !complained.contains(((Comment) item).getId())
                    && (((Comment) item).getUser() == null || !blockedUserIds.contains(((Comment) item).getUser().getId()))) {
                comments.add((Comment) item);
            }
        }
        commentsAdapter.setComments(comments);
    }
}
