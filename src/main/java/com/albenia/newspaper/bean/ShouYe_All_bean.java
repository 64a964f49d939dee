/*
 * Groups the pieces of one screen's data into a single object: a scrolling top list, several
 * single-object sections, a main DataList, a Fixed list and an adList. It only stores references.
 * No method builds, merges or validates the sections, and each one stays null until its setter
 * runs.
 */
package com.albenia.newspaper.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing the whole object works only if every nested bean and list set here is serializable
 * too.
 */
public class ShouYe_All_bean implements Serializable {
    private   List<ShouYe_TopScroll_bean> TopScroll;
    private   ShouYe_Left_bean Left;
    /**
     * The field is named recommend and read through getRecommend, though its type is
     * ShouYe_Right1_bean. Right2 and Right3 keep their own names.
     */
    private   ShouYe_Right1_bean recommend;
    private   ShouYe_Right2_bean  Right2;
    private   ShouYe_Right3_bean Right3;
    private   ShouYe_ImageZone_bean ImageZone;
    private   List<ShouYe_DataList_bean> DataList;
    private   List<ShouYe_Fixed_bean> Fixed;
    /**
     * A lower-case field name, accessed through getAdList and setAdList.
     */
    private   List<ShouYe_Ad_bean> adList;

    public List<ShouYe_TopScroll_bean> getTopScroll() {
        return TopScroll;
    }

    public void setTopScroll(List<ShouYe_TopScroll_bean> topScroll) {
        TopScroll = topScroll;
    }

    public ShouYe_Left_bean getLeft() {
        return Left;
    }

    public void setLeft(ShouYe_Left_bean left) {
        Left = left;
    }

    public ShouYe_Right1_bean getRecommend() {
        return recommend;
    }

    public void setRecommend(ShouYe_Right1_bean recommend) {
        this.recommend = recommend;
    }

    public ShouYe_Right2_bean getRight2() {
        return Right2;
    }

    public void setRight2(ShouYe_Right2_bean right2) {
        Right2 = right2;
    }

    public ShouYe_Right3_bean getRight3() {
        return Right3;
    }

    public void setRight3(ShouYe_Right3_bean right3) {
        Right3 = right3;
    }

    public ShouYe_ImageZone_bean getImageZone() {
        return ImageZone;
    }

    public void setImageZone(ShouYe_ImageZone_bean imageZone) {
        ImageZone = imageZone;
    }

    public List<ShouYe_DataList_bean> getDataList() {
        return DataList;
    }

    public void setDataList(List<ShouYe_DataList_bean> dataList) {
        DataList = dataList;
    }

    public List<ShouYe_Fixed_bean> getFixed() {
        return Fixed;
    }

    public void setFixed(List<ShouYe_Fixed_bean> fixed) {
        Fixed = fixed;
    }

    public List<ShouYe_Ad_bean> getAdList() {
        return adList;
    }

    public void setAdList(List<ShouYe_Ad_bean> adList) {
        this.adList = adList;
    }


}
