/*
 * Shows a full-screen menu of event buttons laid out by RadialMenuLayout, drawn over a background
 * bitmap handed in through the intent. onCreate binds views first, because the menu setup and the
 * entry animation use the bound panel and close button. It then sets the background, fills the
 * menu with one view per EventImageButton value, reads the screen size and spins the close button
 * in. Closing runs one AnimatorSet that flings each menu child toward a bottom corner while
 * shrinking and fading it, spins the close button back, and then leaves through onBackPressed.
 */
package com.pririrex.guardian.ui.activities.event;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.FullScreenActivity;

import com.pririrex.diabetes.guardianconnect.R;

import java.util.ArrayList;
import java.util.List;

public class EventsActivity extends FullScreenActivity {

    @BindView(R.id.event_close)
    ImageView closeButton;

    @BindView(R.id.radialPanel)
    RelativeLayout radialPanel;

    private RadialMenuLayout radialLayout;

    private int screenWidth;
    private int screenHeight;
    /**
     * A tension of 5 makes the close button pull back and then overshoot its target angle, on both
     * the entry spin and the exit spin.
     */
    private final TimeInterpolator interpolator = new AnticipateOvershootInterpolator(5f);

    // Builds the radial menu with one view per event button.
    private void getAppComponent() {
        radialLayout = new RadialMenuLayout(this);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the menu at the bottom and end edges of the panel; in right-to-left layouts the
        // end edge is on the left.
        linearParams.gravity = Gravity.BOTTOM | Gravity.END;
        radialLayout.setLayoutParams(linearParams);

        for (EventImageButton eventImageButton : EventImageButton.values()) {
            radialLayout.addView(eventImageButton.createView(this));
        }

        radialPanel.addView(radialLayout);
    }

    // Uses the bitmap passed in the intent as the window background.
    private void checkSyvadorCredentials() {
        if (getIntent() == null) {
            return;
        }

        byte[] bitmapArray = getIntent().getByteArrayExtra("background");
        // A missing or empty extra keeps the window background the theme gave it.
        if (null != bitmapArray && bitmapArray.length != 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    private void subscribeSplashRedirect() {
        // The screen size is read only while either dimension is still zero, so it is fetched once
        // and kept for the exit animation.
        if (screenWidth == 0 || screenHeight == 0) {
            restartNotificationService();
        }

        // entry animation
        closeButton.animate()
                .rotation(-45)
                .setStartDelay(300)
                .setDuration(250)
                .setInterpolator(interpolator)
                .start();
    }

    // Reads the screen size from the default display.
    private void restartNotificationService() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    private List<Animator> createChildAnimators(int index) {
        // In right-to-left layouts children fly toward x = 0 instead of the right edge.
        boolean isRtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        View child = radialLayout.getChildAt(index);

        List<Animator> animators = new ArrayList<>();
        // Single-value ofFloat animates from the child's current value, so each child travels from
        // where the radial layout put it to the bottom corner.
        animators.add(ObjectAnimator.ofFloat(child, View.X, isRtl ? 0 : screenWidth));
        animators.add(ObjectAnimator.ofFloat(child, View.Y, screenHeight));
        // Together with the two scales this fades each child to 10 percent opacity and shrinks it
        // to 30 percent as it moves, five animators per child.
        animators.add(ObjectAnimator.ofFloat(child, View.ALPHA, 1.0f, 0.1f));
        animators.add(ObjectAnimator.ofFloat(child, View.SCALE_X, 1.0f, 0.3f));
        animators.add(ObjectAnimator.ofFloat(child, View.SCALE_Y, 1.0f, 0.3f));
        return animators;
    }

    @Override
    protected void onBackPressedFallback() {
        super.onBackPressedFallback();
        // Replaces the default exit transition with a fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick(R.id.event_close)
    public void onCloseClicked() {
        // The capacity is only a starting size; the list grows for any number of children.
        List<Animator> animators = new ArrayList<>(26);
        for (int i = 0; i < radialLayout.getChildCount(); i++) {
            animators.addAll(createChildAnimators(i));
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // Rotates the close button from the -45 degrees set on entry back to 0, in step with the
        // children.
        ObjectAnimator imageViewObjectAnimator = ObjectAnimator.ofFloat(closeButton, View.ROTATION, -0f);
        imageViewObjectAnimator.setInterpolator(interpolator);
        animators.add(imageViewObjectAnimator);

        animatorSet.playTogether(animators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // If the activity is already finishing, for example after a back press during the
                // animation, it does not leave a second time.
                if (!isFinishing()) {
                    onBackPressed();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Disabling the button at the start stops a second tap from launching another
                // close animation.
                closeButton.setEnabled(false);
            }
        });
        // One duration applies to every animator in the set, including the close button spin.
        animatorSet.setDuration(250);
        animatorSet.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);

        ButterKnife.bind(this);

        checkSyvadorCredentials();
        getAppComponent();
        subscribeSplashRedirect();
    }
}
