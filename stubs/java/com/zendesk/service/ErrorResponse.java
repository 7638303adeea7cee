// Stand-in for the Zendesk SDK's error answer (com.zendesk.service.ErrorResponse; the Zendesk Support
// SDK is not served to this build).
package com.zendesk.service;

public interface ErrorResponse {
    String getReason();
}
