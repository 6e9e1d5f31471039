package com.solreren.framework.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of /app/lessonClassRoom/getPreList: the preview (type 100) or review (type 101) material
 * of a unit. It travels to the game screen in an Intent, so it and its parts are Serializable.
 */
public class RePreViewBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The unit's material: words, sentences and exercises, words to confuse them with, its video
     * and the games to play.
     */
    public static class DataBean implements Serializable {
        private List<LessonWordDataListBean> lessonWordDataList;
        private List<LessonExampleListBean> lessonExampleList;
        private List<LessonExampleAnswerListBean> lessonExampleAnswerList;
        private List<LessonExampleRegroupBean> lessonExampleRegroup;
        private List<LessonExampleWordListBean> lessonExampleWordList;
        private List<LessonWordDataListBean> confusionList;
        private List<TypeListBean> typeList;
        private LessonVideoInfoBean lessonVideoInfo;

        public List<LessonWordDataListBean> getLessonWordDataList() {
            return lessonWordDataList;
        }

        public List<LessonExampleListBean> getLessonExampleList() {
            return lessonExampleList;
        }

        public List<LessonExampleAnswerListBean> getLessonExampleAnswerList() {
            return lessonExampleAnswerList;
        }

        public List<LessonExampleRegroupBean> getLessonExampleRegroup() {
            return lessonExampleRegroup;
        }

        public List<LessonExampleWordListBean> getLessonExampleWordList() {
            return lessonExampleWordList;
        }

        public List<LessonWordDataListBean> getConfusionList() {
            return confusionList;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public LessonVideoInfoBean getLessonVideoInfo() {
            return lessonVideoInfo;
        }

        /**
         * A word of the unit: its meaning, phonetic spelling, picture and recording, and the
         * pieces it is split into.
         */
        public static class LessonWordDataListBean implements Serializable {
            private String word;
            private String chinese;
            private String enPhonogram;
            private String picture;
            private String pronounce;
            private int maxIndex;
            private List<WordSegmentListBean> wordSegmentList;

            public String getWord() {
                return word;
            }

            public String getChinese() {
                return chinese;
            }

            public String getEnPhonogram() {
                return enPhonogram;
            }

            public String getPicture() {
                return picture;
            }

            public String getPronounce() {
                return pronounce;
            }

            public int getMaxIndex() {
                return maxIndex;
            }

            public List<WordSegmentListBean> getWordSegmentList() {
                return wordSegmentList;
            }

            /** One piece of a word, at its place (1-based) in the word. */
            public static class WordSegmentListBean implements Serializable {
                private int index;
                private String segmentKey;

                public int getIndex() {
                    return index;
                }

                public String getSegmentKey() {
                    return segmentKey;
                }
            }
        }

        /** An example sentence with its meaning, picture and recording. */
        public static class LessonExampleListBean implements Serializable {
            private String example;
            private String chinese;
            private String picture;
            private String pronounce;

            public String getExample() {
                return example;
            }

            public String getChinese() {
                return chinese;
            }

            public String getPicture() {
                return picture;
            }

            public String getPronounce() {
                return pronounce;
            }
        }

        /** A question sentence with its choices. */
        public static class LessonExampleAnswerListBean implements Serializable {
            private String example;
            private String pronounce;
            private List<AnswerListBean> answerList;

            public String getExample() {
                return example;
            }

            public String getPronounce() {
                return pronounce;
            }

            public List<AnswerListBean> getAnswerList() {
                return answerList;
            }

            /** A choice; isRight 1 marks the right one. */
            public static class AnswerListBean implements Serializable {
                private String answer;
                private int isRight;
                private String pronounce;

                public String getAnswer() {
                    return answer;
                }

                public int getIsRight() {
                    return isRight;
                }

                public String getPronounce() {
                    return pronounce;
                }
            }
        }

        /** A sentence to put back together from its words. */
        public static class LessonExampleRegroupBean implements Serializable {
            private String example;
            private String pronounce;
            private List<WordListBean> wordList;

            public String getExample() {
                return example;
            }

            public String getPronounce() {
                return pronounce;
            }

            public List<WordListBean> getWordList() {
                return wordList;
            }

            /** A word of the sentence and its place in it. */
            public static class WordListBean implements Serializable {
                private String word;
                private int index;

                public String getWord() {
                    return word;
                }

                public int getIndex() {
                    return index;
                }
            }
        }

        /** A sentence with a gap (______) and the words offered for it. */
        public static class LessonExampleWordListBean implements Serializable {
            private String question;
            private String pronounce;
            private List<WordListBean> wordList;

            public String getQuestion() {
                return question;
            }

            public String getPronounce() {
                return pronounce;
            }

            public List<WordListBean> getWordList() {
                return wordList;
            }

            /** A word offered for the gap; isRight 1 marks the one that fits. */
            public static class WordListBean implements Serializable {
                private String word;
                private int isRight;

                public String getWord() {
                    return word;
                }

                public int getIsRight() {
                    return isRight;
                }
            }
        }

        /** The unit's video. */
        public static class LessonVideoInfoBean implements Serializable {
            private String videoAddr;

            public String getVideoAddr() {
                return videoAddr;
            }
        }

        /** One game of the unit and its weight in the unit's score. */
        public static class TypeListBean implements Serializable {
            private int type;
            private int weight;

            public int getType() {
                return type;
            }

            public int getWeight() {
                return weight;
            }
        }
    }
}
