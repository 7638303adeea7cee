/*
 * Writes a debug line naming the ad's render mode and component id on a background thread for each
 * click that passes through, without taking part in handling the click.
 */
package com.lormetix.adn.deeplink;

import com.lormetix.adn.util.BackgroundExecutor;
import com.lormetix.adn.util.DebugLog;
import com.lormetix.adn.click.ClickCallback;

public class RenderModeLogger implements ClickStep {
    @Override
    public boolean canHandle(ClickRequest request) {
        // Accepts every request, so the log line is written for each click that reaches this step.
        return true;
    }

    @Override
    public boolean handle(final ClickRequest request, ClickCallback callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder("渲染方式：");
                int renderMode = request.ad.getRenderMode();
                // Codes 0, 1, 3 and 10 each get their own label, and any other value, including 2,
                // gets the fallback label.
                switch (renderMode) {
                    case 0:
                        builder.append("自渲染");
                        break;
                    case 1:
                        builder.append("模板1.0");
                        break;
                    case 3:
                        builder.append("原生化");
                        break;
                    case 10:
                        builder.append("原生");
                        break;
                    default:
                        builder.append("未知");
                        break;
                }
                builder.append("\ncomponentId=").append(request.componentId).append('\n');
                DebugLog.print(builder.toString());
            }
        });
        // Returns false at once, before the background task runs, so this step never claims the
        // click.
        return false;
    }
}
