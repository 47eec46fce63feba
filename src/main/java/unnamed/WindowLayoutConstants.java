/*
 * Interface constant exposing one static value from androidx.window.layout.
 */
package unnamed;

public interface WindowLayoutConstants
{
    androidx.window.layout.d layoutConfig =  androidx.window.layout.d.a;
}
