package app.cells;

import android.view.View;

// An action cell of the "Other" and adult rows: name, icon, PIN needs, what a click does and its info text
public abstract class ActionBase {

    public abstract int getNameRes();

    public abstract int getIconRes();

    // asks the parental PIN before running
    public abstract boolean isPinProtected();

    // asks the admin PIN before running
    public abstract boolean isCheckRequired();

    public abstract void startRefresh(View view);

    public abstract void showInfo(View view);
}
