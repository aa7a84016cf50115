package com.belneren.mexueteacher.languagesumming.api;

import c.a.y;

import com.belneren.mexueteacher.bean.EmptyBean;
import com.belneren.mexueteacher.languagesumming.bean.CommentInfoResponse;
import com.belneren.mexueteacher.languagesumming.bean.CommentTemplatesResponse;
import com.belneren.mexueteacher.languagesumming.bean.LibraryContentResponse;
import com.belneren.mexueteacher.languagesumming.bean.ReadingLibraryResponse;
import com.belneren.mexueteacher.languagesumming.bean.TeacherjiyuResponse;
import com.belneren.mexueteacher.languagesumming.bean.UpLoadAudioResponse;
import com.belneren.mexueteacher.network.response.Response;

import g.c.c_2;
import g.c.e_2;
import g.c.o;
import g.c.t;

public interface CommentService {

    /**
     * Three methods share this path and each takes m, so the m value passed decides which
     * operation the server runs here.
     */
    @o(a = "/mobile/api/lead/read")
    y<Response<UpLoadAudioResponse>> fetchUploadAudio(@t(a = "m") String m);

    @o(a = "/mobile/api/lead/read")
    y<Response<ReadingLibraryResponse>> fetchReadingLibrary(@t(a = "m") String m, @t(a = "label") String label);

    @o(a = "/mobile/api/evaluate/print/record")
    y<Response<UpLoadAudioResponse>> uploadPrintRecord(@t(a = "m") String m, @t(a = "mediaUrl") String mediaUrl,
            @t(a = "queries") String queries, @t(a = "duration") String duration);

    /**
     * Four methods share this path, so fetchCommentInfo, submitComment, fetchCommentTemplates and
     * fetchTeacherComment differ on the wire only by m and their other parameters.
     */
    @o(a = "/mobile/api/evaluate/process")
    y<Response<CommentInfoResponse>> fetchCommentInfo(@t(a = "m") String m, @t(a = "userId") String userId,
            @t(a = "termId") String termId, @t(a = "classId") String classId, @t(a = "studentId") String studentId);

    /**
     * Only this method carries e_2, and studentIds is its only parameter bound with c_2 instead of
     * t. Change both together if studentIds moves.
     */
    @e_2
    @o(a = "/mobile/api/evaluate/process")
    y<Response<EmptyBean>> submitComment(@t(a = "m") String m, @t(a = "userId") String userId,
            @t(a = "termId") String termId, @t(a = "classId") String classId,
            @c_2(a = "studentIds") String studentIds, @t(a = "pointId") String pointId,
            @t(a = "content") String content, @t(a = "mediaUrl") String mediaUrl,
            @t(a = "duration") String duration);

    @o(a = "/mobile/api/lead/read")
    y<Response<EmptyBean>> markRead(@t(a = "m") String m);

    @o(a = "/mobile/api/evaluate/process")
    y<Response<CommentTemplatesResponse>> fetchCommentTemplates(@t(a = "m") String m,
            @t(a = "currentIndex") String currentIndex);

    @o(a = "/mobile/api/evaluate/process")
    y<Response<TeacherjiyuResponse>> fetchTeacherComment(@t(a = "m") String m, @t(a = "userId") String userId,
            @t(a = "termId") String termId, @t(a = "classId") String classId);

    @o(a = "/mobile/api/lead/read")
    y<Response<LibraryContentResponse>> fetchLibraryContent(@t(a = "m") String m);
}
