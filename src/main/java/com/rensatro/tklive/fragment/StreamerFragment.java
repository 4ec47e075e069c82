/*
 * Shows three style options, numbered 0, 1 and 2, and marks the chosen one by selecting the first
 * child of its row. The starting style comes from the arguments set in newInstance and is shown
 * without notifying anyone; later clicks report the new style to StyleChangedListener. The root
 * view is inflated once and reused whenever the view is recreated. Because selectedOption stays
 * set after the first run, the setup in onViewCreated runs only once.
 */
package com.rensatro.tklive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wxbocai.mlb.R;

/**
 * 样式切换界面
 */
public class StreamerFragment extends Fragment {
    /**
     * Kept across view destruction so the same view tree, with its selection and listeners, is
     * returned next time.
     */
    private View rootView;
    private LinearLayout noneOption;
    private LinearLayout allStreamerOption;
    private LinearLayout moveStreamerOption;
    /**
     * Stays null until the first selectStyle; besides tracking the selection, it marks that setup
     * is done.
     */
    private View selectedOption;
    private StyleChangedListener styleChangedListener;

    /**
     * The style goes into the arguments and is read in onViewCreated; a value outside 0 to 2
     * leaves no option selected.
     */
    public static StreamerFragment newInstance(int style) {
        Bundle bundle = new Bundle();
        bundle.putInt("style", style);

        StreamerFragment fragment = new StreamerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view == noneOption) {
                selectStyle(view, 0, true);
            } else if (view == allStreamerOption) {
                selectStyle(view, 1, true);
            } else if (view == moveStreamerOption) {
                selectStyle(view, 2, true);
            }
        }
    };

    /**
     * Each option must be a ViewGroup whose child 0 carries the selected state; clicking the row
     * that is already selected keeps it selected and still notifies.
     */
    private void selectStyle(View view, int style, boolean needNotify) {
        if (selectedOption != null && selectedOption != view) {
            ((ViewGroup) selectedOption).getChildAt(0).setSelected(false);
        }
        ((ViewGroup) view).getChildAt(0).setSelected(true);
        selectedOption = view;
        // needNotify is false for the initial selection, so the listener hears only user changes;
        // a null listener simply skips the call.
        if (styleChangedListener != null && needNotify) {
            styleChangedListener.onStyleChanged(style);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once; later calls hand back the cached tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_streamer, container, false);
        } else {
            // A view can have only one parent, so the cached root is detached from its old
            // container before the framework attaches it again.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a reused view the lookups, listeners and selection are already in place, so this
        // block is skipped.
        if (selectedOption == null) {
            noneOption = view.findViewById(R.id.llNone);
            allStreamerOption = view.findViewById(R.id.llAllStreamer);
            moveStreamerOption = view.findViewById(R.id.llMoveStreamer);
            noneOption.setOnClickListener(clickListener);
            allStreamerOption.setOnClickListener(clickListener);
            moveStreamerOption.setOnClickListener(clickListener);

            // Assumes the fragment was made through newInstance; otherwise getArguments() is null.
            int defStyle = getArguments().getInt("style");
            if (defStyle == 0) {
                selectStyle(noneOption, 0, false);
            } else if (defStyle == 1) {
                selectStyle(allStreamerOption, 1, false);
            } else if (defStyle == 2) {
                selectStyle(moveStreamerOption, 2, false);
            }
        }
    }

    /**
     * Clicks made before a listener is set are not reported to it later.
     */
    public void setStreamerStyleChangedListener(StyleChangedListener l) {
        styleChangedListener = l;
    }

    public interface StyleChangedListener {
        void onStyleChanged(int newStyle);
    }
}
