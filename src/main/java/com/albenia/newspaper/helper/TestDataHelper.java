/*
 * Builds fixed sample users, topic comments and topics in memory. Each getter creates new objects,
 * stores them in the matching static field and returns them, so a later call replaces what an
 * earlier one left there. The comment and topic getters each create their own new user as creator.
 */
package com.albenia.newspaper.helper;

import com.albenia.newspaper.entity.UserEntity;
import com.albenia.newspaper.entity.circle.TopicCommentEntity;
import com.albenia.newspaper.entity.circle.TopicEntity;

import java.util.ArrayList;
import java.util.List;

public class TestDataHelper {

    /**
     * These hold the last result of each getter and are reassigned on every call, never reused.
     */
    static UserEntity userEntity;
    static List<TopicCommentEntity> allLists;
    static List<TopicEntity> topicEntityList;


    public static UserEntity getUserEntity() {

        // Every call makes a new user with the same fixed values, so users from two calls match in
        // content but are distinct objects.
        userEntity = new UserEntity();
        userEntity.setHeadIconUrl("1111");
        userEntity.setOid("222");
        userEntity.setPhoneNum("11111111");
        userEntity.setNickName("用户1");
        userEntity.setUserName("张三");

        return userEntity;
    }

    /**
     * 获取评论信息
     */
    public static List<TopicCommentEntity> getTopicCommentEntityList() {
        // Ten comments for i from 0 to 9, with oids "0000" to "0009", praise count i and content
        // ending in i. All share one creator and point to topic "0001", which is the first sample
        // topic's oid.
        allLists = new ArrayList<TopicCommentEntity>();
        userEntity = getUserEntity();
        for (int i = 0; i < 10; i++) {
            TopicCommentEntity topicCommentEntity = new TopicCommentEntity();
            topicCommentEntity.setOid("000" + i);
            topicCommentEntity.setTopicId("0001");
            topicCommentEntity.setPraiseCount(i);
            topicCommentEntity.setContent("内容" + i);
            topicCommentEntity.setCreateTime(1111111L);
            topicCommentEntity.setCreator(userEntity);
            allLists.add(topicCommentEntity);
        }
        return allLists;
    }

    /**
     * 话题信息
     */
    public static List<TopicEntity> getTopicEntityList() {
        userEntity = getUserEntity();
        // Five topics follow with circle ids 0, 1, 2, 3 and 0, so circle "0" holds two topics.
        // Collect and praise flags are true for the first, third and fifth topics and false for
        // the others.
        TopicEntity topicEntity = new TopicEntity();
        topicEntity.setCircleId("0");
        topicEntity.setOid("0001");
        topicEntity.setContent("约球");
        topicEntity.setCreateTime(2015070100L);
        topicEntity.setPraiseCount(11);
        topicEntity.setCollectCount(21);
        topicEntity.setCommentCount(31);
        topicEntity.setIsCollect(true);
        topicEntity.setIsPraise(true);

        topicEntity.setCreator(userEntity);

        TopicEntity topicEntity2 = new TopicEntity();
        topicEntity2.setOid("0002");
        topicEntity2.setContent("二手房");
        topicEntity2.setCircleId("1");
        topicEntity2.setPraiseCount(12);
        topicEntity2.setCollectCount(22);
        topicEntity2.setCommentCount(32);
        topicEntity2.setIsCollect(false);
        topicEntity2.setIsPraise(false);
        topicEntity2.setCreateTime(2015070100L);
        topicEntity2.setCreator(userEntity);

        TopicEntity topicEntity3 = new TopicEntity();
        topicEntity3.setOid("0003");
        topicEntity3.setCircleId("2");
        topicEntity3.setContent("宠物");
        topicEntity3.setPraiseCount(3);
        topicEntity3.setCollectCount(23);
        topicEntity3.setCommentCount(33);
        topicEntity3.setIsCollect(true);
        topicEntity3.setIsPraise(true);
        topicEntity3.setCreateTime(2015070100L);
        topicEntity3.setCreator(userEntity);

        TopicEntity topicEntity4 = new TopicEntity();
        topicEntity4.setOid("0004");
        topicEntity4.setPraiseCount(14);
        topicEntity4.setContent("跳蚤市场");
        topicEntity4.setCollectCount(24);
        topicEntity4.setCommentCount(34);
        topicEntity4.setIsCollect(false);
        topicEntity4.setIsPraise(false);
        topicEntity4.setCircleId("3");
        topicEntity4.setCreateTime(2015070100L);
        topicEntity4.setCreator(userEntity);

        // Unlike the other four, this topic sets no creation time.
        TopicEntity topicEntity5 = new TopicEntity();
        topicEntity5.setOid("0005");
        topicEntity5.setContent("约球2");
        topicEntity5.setCircleId("0");
        topicEntity5.setPraiseCount(15);
        topicEntity5.setCollectCount(25);
        topicEntity5.setCommentCount(35);
        topicEntity5.setIsCollect(true);
        topicEntity5.setIsPraise(true);

        topicEntity5.setCreator(userEntity);

        // The list keeps creation order, first topic to fifth.
        topicEntityList = new ArrayList<TopicEntity>();
        topicEntityList.add(topicEntity);
        topicEntityList.add(topicEntity2);
        topicEntityList.add(topicEntity3);
        topicEntityList.add(topicEntity4);
        topicEntityList.add(topicEntity5);

        return topicEntityList;
    }


}
