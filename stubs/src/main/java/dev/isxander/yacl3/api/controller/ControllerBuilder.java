// Stand-in for YACL 3 (dev.isxander.yacl3.api.controller.ControllerBuilder): how an option's value is shown and how
// a click changes it.
package dev.isxander.yacl3.api.controller;

public interface ControllerBuilder<T> {
    String format(T value);

    /** The value after a click at the given fraction (0 to 1) of the control's width. */
    T clicked(T value, double fraction);
}
