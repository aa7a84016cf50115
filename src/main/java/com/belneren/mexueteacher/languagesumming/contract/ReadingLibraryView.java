/*
 * Screen contract for the reading library, with one callback for the bookshelf and one for a
 * book's content. Both results stay wrapped in Response, so the screen sees the whole server
 * reply.
 */
package com.belneren.mexueteacher.languagesumming.contract;

import com.belneren.mexueteacher.base.BaseView2;
import com.belneren.mexueteacher.languagesumming.bean.LibraryContentResponse;
import com.belneren.mexueteacher.languagesumming.bean.ReadingLibraryResponse;
import com.belneren.mexueteacher.network.response.Response;

public interface ReadingLibraryView extends BaseView2{

    /**
     * 书架加载完成
     */
    void onReadingLibraryLoaded(Response<ReadingLibraryResponse> response);

    /**
     * 书本内容加载完成
     */
    void onLibraryContentLoaded(Response<LibraryContentResponse> response);
}
