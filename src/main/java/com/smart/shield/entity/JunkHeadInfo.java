/*
 * Holds one header group of a junk scan: a title, a total, an icon id and the JunkInfo items under
 * it, plus a selection flag and a scan-finished flag that callers change as the scan goes on.
 */
package com.smart.shield.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.guide.JunkInfo;

/**
 * 扫描头部布局显示的数据类
 */
public class JunkHeadInfo
{
  private String title; // 标题
  private long total; // 总数
  /**
   * The constructor replaces this CopyOnWriteArrayList default with its argument, so the list's
   * thread-safety comes from the caller, and passing null leaves the field null.
   */
  public List<JunkInfo> junkInfoList = new CopyOnWriteArrayList<JunkInfo>(); // 具体的
  private Integer imgId;//左边的图片
  private boolean isOver = false;// 是否已经扫描完成
  /**
   * Starts true, so a new group counts as chosen until setChoosed(false) is called.
   */
  private boolean isChoosed = true; // 是否已经选中

  public JunkHeadInfo(long total, String title, Integer imgId, List<JunkInfo> junkInfoList)
  {

    this.total = total;
    this.junkInfoList = junkInfoList;
    this.title = title;
    this.imgId = imgId;

  }

  public Integer getImgId()
  {

    return imgId;
  }

  public void setImgId(Integer imgId)
  {

    this.imgId = imgId;
  }

  public void setChoosed(boolean isChoosed)
  {
    this.isChoosed = isChoosed;
  }

  public boolean isChoosed()
  {
    return isChoosed;
  }

  /**
   * One-way switch: nothing in the class sets isOver back to false.
   */
  public void scanOver()
  {
    isOver = true;
  }

  public boolean getIsOver()
  {
    return isOver;
  }

  public long getTotal()
  {
    return total;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTotal(long total)
  {
    this.total = total;
  }

}
