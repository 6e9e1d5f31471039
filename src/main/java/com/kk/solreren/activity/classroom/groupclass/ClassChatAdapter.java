package com.kk.solreren.activity.classroom.groupclass;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kk.solreren.R;
import com.solreren.framework.model.GetPublicLessonDetailsVO;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The messages of the class chat: each with its sender's name (the teacher's, a classmate's
 * nickname), the user's own on the right; one that could not be sent says so.
 */
public class ClassChatAdapter extends RecyclerView.Adapter<ClassChatAdapter.Holder> {
    private final Context context;
    private final String imUserId;
    private final int teacherId;
    private final String teacherName;
    private final List<Message> messages = new ArrayList<>();
    private final Set<Message> notSent = new HashSet<>();
    private List<GetPublicLessonDetailsVO.StudentInfoListBean> studentInfoListBeanList = new ArrayList<>();

    public ClassChatAdapter(Context context, String imUserId, int teacherId, String teacherName) {
        this.context = context;
        this.imUserId = imUserId;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
    }

    public void setStudentInfoListBeanList(List<GetPublicLessonDetailsVO.StudentInfoListBean> studentInfoListBeanList) {
        this.studentInfoListBeanList = studentInfoListBeanList;
        notifyDataSetChanged();
    }

    /** The room's earlier messages, before the ones that came since. */
    public void appendHistory(List<Message> history) {
        messages.addAll(0, history);
        notifyDataSetChanged();
    }

    public void appendData(Message message) {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    public void onSendMessageError(Message message) {
        notSent.add(message);
        appendData(message);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_class_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Message message = messages.get(position);
        holder.nameView.setText(senderName(message.getSenderUserId()));
        holder.contentView.setText(message.getContent());
        holder.errorView.setVisibility(notSent.contains(message) ? View.VISIBLE : View.GONE);
        ((LinearLayout) holder.itemView).setGravity(TextUtils.equals(imUserId, message.getSenderUserId()) ? Gravity.END : Gravity.START);
    }

    private String senderName(String senderUserId) {
        if (String.valueOf(teacherId).equals(senderUserId)) {
            return teacherName;
        }
        for (GetPublicLessonDetailsVO.StudentInfoListBean student : studentInfoListBeanList) {
            if (String.valueOf(student.getUserId()).equals(senderUserId)) {
                return TextUtils.isEmpty(student.getEnNickname()) ? student.getCnNickname() : student.getEnNickname();
            }
        }
        return senderUserId;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView contentView;
        final TextView errorView;

        Holder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_chat_name);
            contentView = itemView.findViewById(R.id.text_chat_content);
            errorView = itemView.findViewById(R.id.text_chat_error);
        }
    }
}
