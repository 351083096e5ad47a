package com.mivorio.dev707059.app780683;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the viewer: the photo from its asset path, its title, and its caption, which is
 * shown or hidden as the viewer says. A long press on the photo opens the viewer's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_SHOWN = "captionsShown";
    private static final String AD_SETTINGS = "adSettings";

    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
            boolean captionsShown, AdSettings settings) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_SHOWN, captionsShown);
        args.putSerializable(AD_SETTINGS, settings);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // Full photos are decoded no larger than the display can draw.
        Glide.with(this).load("file:///android_asset/" + args.getString(PATH)).asBitmap()
                .atMost().override(TextureLimits.maxWidth, TextureLimits.maxHeight)
                .dontTransform().into(photo);
        registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        captionView = (TextView) view.findViewById(R.id.caption);
        captionView.setText(args.getString(CAPTION));
        setCaptionsVisible(args.getBoolean(CAPTIONS_SHOWN), false);
        return view;
    }

    /** Shows or hides the caption; a change that the user raised fades in or out. */
    public void setCaptionsVisible(boolean shown, boolean raiseChanged) {
        getArguments().putBoolean(CAPTIONS_SHOWN, shown);
        if (captionView != null) {
            captionView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            if (raiseChanged) {
                captionView.post(new AnimationStarter(captionView, AnimationUtils.loadAnimation(getActivity(),
                        shown ? android.R.anim.fade_in : android.R.anim.fade_out)));
            }
        }
    }
}
