package com.video.mashupeditor.editor.features.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.mashupeditor.R;

/**
 * Asks the user to rate the video just made. The host activity must implement Listener, which gets
 * the bar's rating when the positive button is pressed.
 */
public class RateYourVideoFragment extends DialogFragment {

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    private Listener listener;

    public static RateYourVideoFragment newInstance() {
        RateYourVideoFragment fragment = new RateYourVideoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement Listener.
        listener = (Listener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rate_your_video, null);
        ButterKnife.bind(this, view);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.home_rate_title)
                .setView(view)
                .setPositiveButton(R.string.home_rate_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositiveAction((int) ratingBar.getRating());
                    }
                })
                .setNegativeButton(R.string.home_rate_negative, null)
                .create();
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    public interface Listener {
        void onPositiveAction(int rating);
    }
}
