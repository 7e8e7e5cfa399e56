package common;

public interface BaseView {
    void start();
}
