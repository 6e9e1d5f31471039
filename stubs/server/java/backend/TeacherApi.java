/*
 * Backend stand-in (see BackendServer): a teacher's profile, intro videos and photos.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.ApiError;
import backend.BackendServer.Request;

class TeacherApi {
    /** no teacher with that id */
    static final String TEACHER_NOT_FOUND = "20040001";

    private final BackendServer server;

    TeacherApi(BackendServer server) {
        this.server = server;
        server.on("20000401", this::teacherInfos);
    }

    /** GET_TEACHER_INFOS: the teacher's record, for a logged-in user */
    private JsonObject teacherInfos(Request request) throws ApiError {
        request.userId();
        int teacherId = request.intParam("teacherId");
        for (JsonElement e : server.data.getAsJsonArray("teachers")) {
            JsonObject teacher = e.getAsJsonObject();
            if (teacher.get("teacherId").getAsInt() == teacherId) {
                JsonObject answer = BackendServer.ok();
                answer.add("teacherInfo", teacher.getAsJsonObject("teacherInfo").deepCopy());
                return answer;
            }
        }
        throw new ApiError(TEACHER_NOT_FOUND);
    }
}
