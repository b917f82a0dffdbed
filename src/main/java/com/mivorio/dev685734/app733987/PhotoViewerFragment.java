/*
 * newInstance puts the strings and the caption flag into the arguments and hands the loader over
 * as a plain field. onCreateView fills the page, starts the photo load and applies the saved
 * caption state. setCaptionVisible writes the new state into the arguments before redrawing.
 * showCaption acts only while a view exists, because onDestroyView drops the panel reference.
 */
package com.mivorio.dev685734.app733987;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, with its title and caption in a panel that can be
 * hidden. The caption state lives in the arguments, so it outlives the view and recreation.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "caption_visible";

    private BitmapLoader loader;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionVisible, BitmapLoader loader) {
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // Set after setArguments. Passing the loader in lets pages share one loader and its cache.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        // Read without a null check, so the fragment must come from newInstance or be recreated
        // from one.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);

        // A fragment that the system recreated has no loader handed in.
        if (loader == null) {
            loader = BitmapLoader.create(getActivity());
        }
        String path = args.getString(ARG_ASSET_PATH);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // The tag is set before the load starts, so a callback that arrives later is applied only
        // if the tag still holds this path.
        image.setTag(path);
        // On a cache hit, load returns the drawable at once. On a miss it returns null, and
        // ImageTarget fills the view later on the main thread.
        BitmapDrawable cached = loader.load(path, new ImageTarget(image, path));
        if (cached != null) {
            image.setImageDrawable(cached);
            // Clearing the tag on a hit makes ImageTarget ignore any later callback for this path.
            image.setTag(null);
        }
        // A long press on the photo builds the activity's context menu, the same handler the
        // activity uses for its other menus.
        getActivity().registerForContextMenu(image);

        // No animation when the page is created: the panel appears or hides at once, matching the
        // saved flag.
        showCaption(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without the panel, showCaption does nothing until the next onCreateView, so a call to
        // setCaptionVisible in between only updates the arguments.
        captionPanel = null;
    }

    public void setCaptionVisible(boolean visible, boolean animate) {
        // Written first, so the state survives even when there is no view to update.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        showCaption(animate);
    }

    private void showCaption(boolean animate) {
        if (captionPanel == null) {
            return;
        }
        boolean visible = getArguments().getBoolean(ARG_CAPTION_VISIBLE);
        // GONE rather than INVISIBLE, so the hidden panel takes no layout space.
        captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible && animate) {
            // Only showing fades; hiding is instant. The fade is posted to the panel, so
            // AnimationStarter runs on a later main-loop pass and not inside this call.
            captionPanel.post(new AnimationStarter(captionPanel,
                    AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in)));
        }
    }
}
