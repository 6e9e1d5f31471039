package com.solreren.framework.model;

import java.util.List;

/**
 * Answer of /app/lessonClassRoom/getLearnTask: a stage of learning tasks (1 daily, 2 advanced),
 * how many of its tasks are done (already of total), its reward (rewardType 1 honey, else stars;
 * rewardCount at most) and whether it was claimed (hasOpen 1), and the lottery page's address.
 */
public class LearningTaskBean extends BaseBean {
    private boolean success;
    private String errorMsg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int hasOpen;
        private int total;
        private int already;
        private int rewardType;
        private int rewardCount;
        private String lotteryAddr;
        private List<TaskListBean> taskList;

        public int getHasOpen() {
            return hasOpen;
        }

        public int getTotal() {
            return total;
        }

        public int getAlready() {
            return already;
        }

        public int getRewardType() {
            return rewardType;
        }

        public int getRewardCount() {
            return rewardCount;
        }

        public String getLotteryAddr() {
            return lotteryAddr;
        }

        public List<TaskListBean> getTaskList() {
            return taskList;
        }

        /**
         * A task: where its button leads (taskType), its icon and title, its parts, and whether
         * each part shows its count (isShowSchedule not 0).
         */
        public static class TaskListBean {
            private int taskType;
            private String taskIcon;
            private String taskTitle;
            private int isShowSchedule;
            private List<TaskDetailBean> taskDetail;

            public int getTaskType() {
                return taskType;
            }

            public String getTaskIcon() {
                return taskIcon;
            }

            public String getTaskTitle() {
                return taskTitle;
            }

            public int getIsShowSchedule() {
                return isShowSchedule;
            }

            public List<TaskDetailBean> getTaskDetail() {
                return taskDetail;
            }

            /** A part of a task: what to do, and how often it is done (already of total). */
            public static class TaskDetailBean {
                private int id;
                private String taskContent;
                private int already;
                private int total;

                public int getId() {
                    return id;
                }

                public String getTaskContent() {
                    return taskContent;
                }

                public void setTaskContent(String taskContent) {
                    this.taskContent = taskContent;
                }

                public int getAlready() {
                    return already;
                }

                public int getTotal() {
                    return total;
                }
            }
        }
    }
}
