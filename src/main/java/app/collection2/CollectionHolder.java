/*
 * RecyclerView row holder that nests a new ConstraintLayout inside the given
 * CollectionConstraintLayout and swaps caller-supplied views into it through setContent. The
 * adapter must call setPosition on each bind. A click on the row passes the stored position to the
 * onForwardClick function, and nothing else updates that position.
 */
package app.collection2;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.drabetia.drabetia_carr_app.Views.CollectionConstraintLayout;
import com.drabetia.drabetia_carr_app.architecture.MainActivity;

public final class CollectionHolder extends RecyclerView.ViewHolder {
    
    private final CollectionConstraintLayout itemView;
    private final ConstraintLayout contentContainer;
    private final Function1 forwardListener;
    /**
     * Starts at -1, so a click before any setPosition call forwards -1.
     */
    private int position;

    public CollectionHolder(CollectionConstraintLayout itemView, Function1 onForwardClick) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        Intrinsics.checkNotNullParameter(onForwardClick, "onForwardClick");
        this.forwardListener = onForwardClick;
        this.position = -1;
        
        this.itemView = itemView;
        // Built from MainActivity's app context. It is the only child this holder adds to the row,
        // and every later setContent call replaces its contents.
        this.contentContainer = new ConstraintLayout(MainActivity.getAppContext());
        itemView.addView(this.contentContainer);
        setupClickListener();
        
    }

    private final void setupClickListener() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                onItemClick(CollectionHolder.this, view);
            }
        });
    }

    private static final void onItemClick(CollectionHolder collectionHolder, View view) {
        Intrinsics.checkNotNullParameter(collectionHolder, "this$0");
        collectionHolder.forwardListener.invoke(collectionHolder.getItemPosition());
    }

    public final int getItemPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setContent(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A view can have only one parent, so any current parent is emptied before the view is
        // added here. This also drops that parent's other children.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        this.contentContainer.removeAllViews();
        this.contentContainer.addView(view);
    }

}
