/*
 * Lists the files of one asset folder and shows them as decoded bitmaps in a four-column grid on
 * the given color. newInstance keeps the folder and color in the arguments, so a recreated
 * fragment rebuilds the same grid. A tap builds an Emoji from the folder and the tapped file name
 * and passes it to the host activity, which must implement the listener interface.
 */
package com.syrazo.samsungemojis;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** A grid of the emojis in one asset sub-folder. A tapped emoji goes to the activity. */
public class EmojiSetFragment extends Fragment {

    public interface OnEmojiSelectedListener {
        void onEmojiSelected(Emoji e);
    }

    static EmojiSetFragment newInstance(String folder, int backgroundColor) {
        Bundle args = new Bundle();
        args.putString("folder", folder);
        args.putInt("color", backgroundColor);
        EmojiSetFragment fragment = new EmojiSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String folder = getArguments().getString("folder");
        final String[] files;
        try {
            // The list is read once per view creation, and an unreadable folder fails the whole
            // view with an unchecked exception.
            files = getActivity().getAssets().list(folder);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

        GridView grid = new GridView(getActivity());
        grid.setNumColumns(4);
        grid.setBackgroundColor(getArguments().getInt("color"));
        // Layout resource 0 is never inflated, because getView builds its own views instead of
        // calling the superclass.
        grid.setAdapter(new ArrayAdapter<String>(getActivity(), 0, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views are reused, but every call decodes the bitmap again from the
                // asset.
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                image.setAdjustViewBounds(true);
                try (InputStream in = getContext().getAssets().open(folder + "/" + getItem(position))) {
                    image.setImageBitmap(BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    // Clearing the bitmap keeps a recycled view from showing the previous emoji
                    // when a file cannot be read.
                    image.setImageBitmap(null);
                }
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) ->
                ((OnEmojiSelectedListener) getActivity()).onEmojiSelected(new Emoji(folder, files[position])));
        return grid;
    }
}
