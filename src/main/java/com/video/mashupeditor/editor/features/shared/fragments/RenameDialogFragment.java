package com.video.mashupeditor.editor.features.shared.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.models.ReplayVideoModel;
import com.video.mashupeditor.editor.providers.ReplayProjectsDataBase;
import com.video.mashupeditor.editor.providers.ReplayProjectsProvider;

/**
 * Asks a new title for one of the user's videos and writes it to the row's _display_name through
 * ReplayProjectsProvider. The host activity must implement Listener; it is told the new name after
 * the row has been updated.
 */
public class RenameDialogFragment extends DialogFragment {

    private static final String ARG_VIDEO_MODEL = "com.video.mashupeditor.extras.RENAME_VIDEO_MODEL";

    private ReplayVideoModel replayVideoModel;
    private Listener listener;
    private EditText etName;

    public static RenameDialogFragment newInstance(ReplayVideoModel replayVideoModel) {
        RenameDialogFragment fragment = new RenameDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_VIDEO_MODEL, replayVideoModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement Listener.
        listener = (Listener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replayVideoModel = getArguments().getParcelable(ARG_VIDEO_MODEL);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rename_dialog, container, false);
        etName = view.findViewById(R.id.etName);
        // The field starts with the current name; a restored state keeps what was typed.
        if (savedInstanceState == null) {
            etName.setText(replayVideoModel.name);
            etName.setSelection(etName.getText().length());
        }
        view.findViewById(R.id.btnRename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRenameAction();
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    /**
     * An empty name writes nothing and leaves the row as it was.
     */
    private void onRenameAction() {
        String newName = etName.getText().toString().trim();
        if (!newName.isEmpty()) {
            ContentValues values = new ContentValues();
            values.put(ReplayProjectsDataBase.Project.DISPLAY_NAME, newName);
            getContext().getContentResolver().update(ReplayProjectsProvider.getProjectUri(replayVideoModel._id), values, null, null);
            listener.onRenamePositiveClick(newName);
        }
        dismiss();
    }

    public interface Listener {
        void onRenamePositiveClick(String newName);
    }
}
