/*
 * One page of the qualification pager. newInstance stores a picture URL in the fragment's
 * arguments. onCreateView inflates the page and has Net display that URL in its image view,
 * passing a drawable resource alongside. Keeping the URL in arguments means it comes back when the
 * system recreates the fragment.
 */
package me.melmedex.mobi.moudle.counselor.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import me.melmedex.mobi.R;

import org.rentatra.framework.network.Net;

public class QualificationShowerFragment extends Fragment {
    private static final String PIC_URL = "slidepagefragment.picurl";

    public static QualificationShowerFragment newInstance(@NonNull String picUrl) {
        Bundle arguments = new Bundle();
        arguments.putString(PIC_URL, picUrl);
        QualificationShowerFragment fragment = new QualificationShowerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the pager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.qualification_shower_fragment, container, false);
        ImageView view = (ImageView) rootView.findViewById(R.id.img_viewer);
        Bundle arguments = getArguments();
        // A fragment created without newInstance has no arguments and leaves the image view empty.
        if (arguments != null) {
            Net.displayImage(arguments.getString(PIC_URL), view, R.drawable.loading109);
        }
        return rootView;
    }
}
