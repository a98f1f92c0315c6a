package com.pririrex.guardian.ui.common.blur;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.guardian.ui.common.ImageViewCropTop;

/**
 * A fragment with a backdrop {@link ImageViewCropTop} that can show a blurred
 * screenshot passed in the fragment arguments.
 */
public class BlurFragment extends BaseFragment {

    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.backdrop)
    protected ImageViewCropTop blurBackdrop;

    /**
     * These are default radius and scale values; a scale of 0.2 means a fifth of the original
     * width and height.
     */
    public float blurRadius = 20f;
    public float blurScale = 0.2f;

    /**
     * Inflates the content layout and, once posted, sets the backdrop from the fragment arguments.
     *
     * @param layoutId  id of the layout for the content
     * @param inflater  layoutInflater to use for inflating the layout
     * @param container ViewGroup parent of the created view
     * @return the inflated {@link View}
     */
    @SuppressWarnings("WeakerAccess")
    public View createBlurView(int layoutId, LayoutInflater inflater, ViewGroup container) {
        View view = inflateBlurView(layoutId, inflater, container);
        // The backdrop is set in a posted task, so it is applied only after this method has
        // returned.
        final Handler handler = new Handler(Looper.myLooper());
        // Cross-fading is switched off before any drawable is set.
        blurBackdrop.setCrossFade(false);

        handler.post(this::applyArgumentBackdrop);
        return view;
    }

    public void setBackdropBitmap(Bitmap bitmap) {
        setBackdropDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void setBackdropDrawable(Drawable drawable) {
        // Calls made after the views are unbound are ignored, because unbinding sets the backdrop
        // field to null.
        if (blurBackdrop != null) {
            blurBackdrop.setImageDrawable(drawable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding a second time throws, so each unbind needs a matching inflateBlurView.
        unbinder.unbind();
    }

    protected Unbinder unbinder;

    protected View inflateBlurView(int layoutResId,
                                   LayoutInflater inflater,
                                   ViewGroup container) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(layoutResId, container, false);
        // The unbinder is kept so that onDestroyView() can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void applyArgumentBackdrop() {
        Bundle args = getArguments();
        // Missing arguments or a missing byte array leave the backdrop unchanged.
        byte[] backdropBytes = args == null ? null : args.getByteArray("BLURFRAGMENT_BACKDROP");
        if (backdropBytes != null && getActivity() != null) {

            setBackdropDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeByteArray(backdropBytes, 0, backdropBytes.length)));
        }
    }
}
