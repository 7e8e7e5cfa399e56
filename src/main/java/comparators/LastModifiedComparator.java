package comparators;

import java.io.File;
import java.util.Comparator;

// Orders files by their last change (order 1 = oldest first, -1 = newest first)
public final class LastModifiedComparator implements Comparator<File> {

    public final int order;

    public LastModifiedComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(File a, File b) {
        return this.order * Long.compare(a.lastModified(), b.lastModified());
    }
}
