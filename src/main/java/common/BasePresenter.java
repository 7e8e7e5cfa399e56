package common;

public interface BasePresenter<T> {
    void attachPresenter(Object presenter);
}
