/*
 * Stand-in of the smart pen SDK (not served by any registry; no pen is at hand here): the note
 * database session the whiteboard is given. The stand-in board keeps its strokes in memory and
 * writes snapshots as files, so the session holds nothing.
 */
package cn.robotpen.model;

public class DaoSession {
}
