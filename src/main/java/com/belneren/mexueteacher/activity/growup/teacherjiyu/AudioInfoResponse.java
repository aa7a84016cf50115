/*
 * Gson target for the media-info reply, carrying only BaseResponse's fields.
 */
package com.belneren.mexueteacher.activity.growup.teacherjiyu;

import com.belneren.sdk.model.BaseResponse;

public class AudioInfoResponse extends BaseResponse {
}
