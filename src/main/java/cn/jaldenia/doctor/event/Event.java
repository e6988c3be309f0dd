/*
 * Empty class with no fields or methods; it carries no data.
 */
package cn.jaldenia.doctor.event;

public class Event {
}
