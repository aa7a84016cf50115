package com.belneren.mexueteacher.publisher.elementView;

import com.belneren.mexueteacher.publisher.element.PublisherElement;

/**
 * 这个和发布元素接口相对应，凡是发布界面能看到的view都必须要实现这个
 */
public interface PublishElementView {

    /**
     *
     * @return 返回当前view绑定的界面
     */
    int getType();

    /**
     * 把元素和对应的view绑定起来
     * @param element
     */
    void bindElement(PublisherElement element);




}
