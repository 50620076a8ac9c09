package org.cocos2dx.cpp;

/**
 * Asks the server for an activity's status and hands the answer, three numbers, to the game:
 * event 1 the activity's time, event 2 the login days.
 */
public class HttpThread implements Runnable {
    private String eventType;
    private String requesttype;

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setRequesttype(String requesttype) {
        this.requesttype = requesttype;
    }

    @Override
    public void run() {
        String body = IAPJni.getHttp().get(IAPJni.getContext(), "/" + requesttype, "type", eventType);
        if (body == null) {
            return;
        }
        String[] v = body.trim().split(",");
        int a = Integer.parseInt(v[0].trim());
        int b = Integer.parseInt(v[1].trim());
        int c = Integer.parseInt(v[2].trim());
        if ("1".equals(eventType)) {
            IAPJni.setActivityTime(a, b, c);
        } else if ("2".equals(eventType)) {
            IAPJni.setLoginDayTime(a, b, c);
        }
    }
}
