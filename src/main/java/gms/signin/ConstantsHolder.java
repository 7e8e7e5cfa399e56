/*
 * Subclass of ConstantsBase adding one constant, DEFAULT_VALUE, equal to zero.
 */
package gms.signin;

import common.ConstantsBase;

public final class ConstantsHolder extends ConstantsBase {
    public final static int DEFAULT_VALUE = 0;
}
