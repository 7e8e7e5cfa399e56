package comparators;

import java.io.File;
import java.util.Comparator;

// Orders the numbered telemetry record files by their number (order 1 = ascending, -1 = descending)
public final class FileNameComparator implements Comparator<File> {

    public final int order;

    public FileNameComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(File a, File b) {
        long left;
        long right;
        try {
            left = Long.parseLong(a.getName());
            right = Long.parseLong(b.getName());
        } catch (NumberFormatException e) {
            return this.order * a.getName().compareTo(b.getName());
        }
        return this.order * Long.compare(left, right);
    }
}
