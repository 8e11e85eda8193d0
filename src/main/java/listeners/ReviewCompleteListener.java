/*
 * Receives the result of a review-info request and, if the request succeeded, launches Play's
 * in-app review on the given activity.
 */
package listeners;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Launches Play's in-app review once the review flow request succeeds; a failed request ends here.
 */
public final class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    private final ReviewManager manager;
    private final Activity activity;

    public ReviewCompleteListener(ReviewManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // getResult is read only after the success check, because on a failed task it would
            // throw.
            manager.launchReviewFlow(activity, task.getResult());
        }
    }
}
