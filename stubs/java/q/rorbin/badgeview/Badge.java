/*
 * Stand-in for q.rorbin:badgeview (not served by any registry here): the badge bound to a target
 * view, with the members this app calls.
 */
package q.rorbin.badgeview;

public interface Badge {
    /** Where on the target the badge sits, as android.view.Gravity flags. */
    Badge setBadgeGravity(int gravity);

    /** Distance of the badge from the target's edges, in dp when {@code isDpValue}, else in px. */
    Badge setGravityOffset(float offset, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);

    /** Shows {@code text} on the badge; null or empty hides the badge. */
    Badge setBadgeText(String text);

    /** Shows {@code number} on the badge; zero or less hides the badge. */
    Badge setBadgeNumber(int number);
}
