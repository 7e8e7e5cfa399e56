/*
 * Read-only contract of numeric measures plus a label; implementations supply every value.
 */
package app.data;

public interface Statistics {
    int getCount();

    double getWeight();

    double getOpacity();

    String getLabel();

    int getIndex();

    int getOffset();

    double getScale();

    double getRatio();

    int getHeight();

    int getWidth();
}
