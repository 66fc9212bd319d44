// Stand-in for the screen-recording library's notification source.
package e.d.a.a;

public interface NotificationSource {
    android.app.Notification getNotification();
}
