/*
 * Inflates a fixed layout, binds it with ButterKnife and keeps its host as a Listener from attach
 * until detach. newInstance gives it an empty arguments bundle.
 */
package com.video.mashupeditor.editor.features.shared.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.video.mashupeditor.R;

public class DummyFragment extends Fragment {

    private Listener containerListener;

    public static DummyFragment newInstance() {
        DummyFragment fragment = new DummyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dummy, container, false);
        // Binding runs after inflation because it needs the inflated view, and it repeats each
        // time the view is recreated.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host context does not implement Listener, so
        // any host must implement it.
        containerListener = (Listener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment holds no reference to a host it has left.
        containerListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface Listener {

    }

}
