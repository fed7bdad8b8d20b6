/*
 * Shows a dialog asking whether the user wants to give feedback, and builds a feedback e-mail from
 * typed text plus device details. The positive button hands off to askFeedback, while the negative
 * button has no listener, so it only dismisses the dialog. FeedbackSendListener is a click handler
 * that carries an EditText and a context to onSendFeedbackAction, which formats the mail and sends
 * it through CommonUtils.
 */
package com.video.mashupeditor.editor.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.utils.CommonUtils;
import com.video.mashupeditor.editor.utils.DeviceUtils;

public class FeedbackHelper {

    public void shouldAskFeedback(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.rating_feedback_alert_title);
        builder.setPositiveButton(R.string.rating_feedback_alert_positive_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                askFeedback(context);
            }
        })
                .setNegativeButton(R.string.rating_feedback_alert_negative_button, null);

        builder.show();

    }

    public static void askFeedback(final Context context) {
    }

    /**
     * Empty input sends nothing. The typed comment is placed directly before the formatted device
     * block with no separator added here, so any spacing must come from the mail_feedback_body
     * string.
     */
    private static void onSendFeedbackAction(EditText feedbackText, Context context) {
        String commentText = feedbackText.getText().toString();
        if (commentText.isEmpty()) {
            return;
        }

        String receiver = context.getString(R.string.mail_feedback_recipient);
        String subject = context.getString(R.string.mail_feedback_subject);
        String body = context.getString(R.string.mail_feedback_body,
                DeviceUtils.getDeviceName(),
                DeviceUtils.getAndroidVersion(),
                DeviceUtils.getBuildName(),
                DeviceUtils.getLanguage(),
                DeviceUtils.getAppVersion());

        body = commentText + body;

        CommonUtils.sendEmail(context, receiver, subject, body);
    }

    /**
     * An inner, not static, class, so creating one needs a FeedbackHelper instance.
     */
    final class FeedbackSendListener implements DialogInterface.OnClickListener {

        final EditText feedbackText;
        final Context context;

        FeedbackSendListener(EditText editText, Context context) {
            this.feedbackText = editText;
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            onSendFeedbackAction(feedbackText, context);
        }
    }
}
