package app.drm.cas;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

// DiffUtil callback over two lists whose items are compared with equals()
public final class ListDiffCallback<T> extends DiffUtil.Callback {

    public final List<? extends T> oldList;

    public final List<? extends T> newList;

    public ListDiffCallback(List<? extends T> oldList, List<? extends T> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }
}
