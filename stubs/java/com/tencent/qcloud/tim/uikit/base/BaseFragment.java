// Stand-in for TUIKit's base fragment: a plain AndroidX fragment.
package com.tencent.qcloud.tim.uikit.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
