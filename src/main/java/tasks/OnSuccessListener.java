/*
 * Callback that receives the typed result of a successful operation.
 */
package tasks;

public interface OnSuccessListener<ResultT> {

    void onSuccess(ResultT result);
}
