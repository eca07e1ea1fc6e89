/*
 * Reports on each onScrolled call whether the list has moved past its first six items. It calls
 * onManyItemsVisible when the first visible position is 6 or more and onFewItemsVisible for
 * positions 0 to 5. Nothing is called when no item is visible (position -1), and the callbacks
 * repeat on every scroll event.
 */
package app.video;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GridScrollListener extends RecyclerView.OnScrollListener
{
    public GridLayoutManager layoutManager;

    public GridScrollListener(GridLayoutManager gridLayoutManager)
    {
        super();
        this.layoutManager = gridLayoutManager;
    }
    public abstract void onFewItemsVisible();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        int firstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();
        if ((firstVisibleItemPosition != -1)&&(firstVisibleItemPosition>=6)){
            onManyItemsVisible();}
        else {
            if (firstVisibleItemPosition != -1)
                onFewItemsVisible();
        }
    }

    public abstract void onManyItemsVisible();
}
