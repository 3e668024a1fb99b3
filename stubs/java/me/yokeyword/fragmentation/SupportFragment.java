// Stand-in for Fragmentation's SupportFragment: a plain support Fragment, since the app's fragments
// call nothing of Fragmentation on it and need no special host activity.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
}
