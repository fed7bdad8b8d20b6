/*
 * Shows the replay editor's horizontal strip of styles and reports a tapped style to the Director,
 * which the hosting Context must implement. init inflates the layout, binds rvStyles, attaches the
 * Director and only then builds the list. That order lets the adapter's selection and the scroll
 * position match the Director's current style before the RecyclerView first lays out. The adapter
 * calls back onStyleSelected with a style id, which is passed on through setStyle.
 */
package com.video.mashupeditor.editor.features.director.replayeditor.style;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.mashupeditor.R;
import com.video.mashupeditor.editor.data.Styles;
import com.video.mashupeditor.editor.features.director.Director;
import com.video.mashupeditor.editor.utils.UiUtils;

public class DirectorStylesLayout extends RelativeLayout implements StylePickerAdapter.Listener {
    @BindView(R.id.rvStyles)
    RecyclerView rvStyles;
    /**
     * Null only in edit mode, where the selection and scroll step is skipped.
     */
    private Director director;
    private LinearLayoutManager layoutManager;
    private StylePickerAdapter stylePickerAdapter;

    public DirectorStylesLayout(Context context) {
        super(context);
        init();
    }

    public DirectorStylesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DirectorStylesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DirectorStylesLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setTag("Style");
        LayoutInflater.from(getContext()).inflate(R.layout.layout_director_styles, this, true);
        ButterKnife.bind(this);
        attachEditor();
        setup();
    }

    private void attachEditor() {
        Context context = getContext();
        if (context instanceof Director) {
            director = (Director) context;
        } else if (!isInEditMode()) {
            throw new ClassCastException(context.toString() + "does not implement Director interface");
        }
    }

    private void setup() {
        setupStylesList();
    }

    private void setupStylesList() {
        // Horizontal, not reversed.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        stylePickerAdapter = new StylePickerAdapter(Styles.getStyleIds());
        stylePickerAdapter.setListener(this);

        if (!isInEditMode()) {
            int selectedPosition = getCurrentStylePosition();
            stylePickerAdapter.setSelectedPosition(selectedPosition);
            // Scrolls so the selected item starts 40 dp from the list's start edge, leaving
            // earlier items partly in view.
            layoutManager.scrollToPositionWithOffset(selectedPosition, UiUtils.dpToPx(40));
        }

        rvStyles.setLayoutManager(layoutManager);
        // No item animator, so ACTION_ITEM_SELECTED updates rebind without the default change
        // animation; the holders fade their borders themselves.
        rvStyles.setItemAnimator(null);
        rvStyles.setAdapter(stylePickerAdapter);
        rvStyles.setHasFixedSize(true);
    }

    private int getCurrentStylePosition() {
        String style = director.getCurrentStyle().unique_id;
        // The position is the index of the current style's id in Styles.getStyleIds(), the same
        // list the adapter was built from.
        return Styles.getStyleIds().indexOf(style);
    }

    @Override
    public void onStyleSelected(String style) {
        // The tapped id is looked up in the styles map, and that entry's unique_id is forwarded.
        director.setStyle(Styles.getStyles().get(style).unique_id);
    }
}
