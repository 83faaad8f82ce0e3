/*
 * States of an image marquee. ImageMarqueeHandler sets Running and checks Empty_running.
 */
package unnamed;

public enum ImageMarqueeState
{
    Running,
    Empty_running,
    Paused,
    Stoped,
    One_lifecyle_start_waiting,
    One_liefcyle_end_waiting,
    Frozen;
}
