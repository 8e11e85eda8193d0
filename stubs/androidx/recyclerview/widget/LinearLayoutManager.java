// Stand-in for androidx.recyclerview's LinearLayoutManager: RecyclerView's stand-in always stacks
// its rows vertically, so this only marks the choice.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
