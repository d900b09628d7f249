/*
 * Fragment that inflates the layout shown when a friend search returns no users, leaving the
 * attach to the container to the fragment manager.
 */
package cn.ixlemex.im.ui.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.ixlemex.im.R;

public class SearchFriendsEmptyFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_friends_empty_fragment, container, false);
    }
}
