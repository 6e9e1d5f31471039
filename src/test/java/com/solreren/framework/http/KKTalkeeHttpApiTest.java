package com.solreren.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.kk.solreren.TestBackend;
import com.kk.solreren.TestBackend.Capture;
import com.solreren.framework.model.GetConfigGsonBean;
import com.solreren.framework.model.RegisterGsonBean;
import com.solreren.framework.model.UserInfoBean;
import com.solreren.framework.model.UserInfoGsonBean;
import com.solreren.framework.model.event.EventMainBean;
import com.solreren.framework.model.event.SuperBean;
import com.solreren.framework.util.CommCache;
import com.solreren.framework.util.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KKTalkeeHttpApiTest {

    @Before
    public void setUp() {
        TestBackend.get();
    }

    static RegisterGsonBean login(String phone, String password) {
        Capture<RegisterGsonBean> login = new Capture<>(RegisterGsonBean.class);
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.login(phone, DeviceUtils.encryptUDPD(password)), login);
        return login.await();
    }

    @Test
    public void funcTagLoginByPhoneOrEmailChecksThePassword() {
        RegisterGsonBean byPhone = login("13800000001", "123456");
        assertTrue(byPhone.tagCodeSuccess());
        assertEquals(1001, byPhone.getLoginResult().getUserId());
        assertEquals("Lily", byPhone.getLoginResult().getStudentInfo().getEnNickname());
        assertNotNull(byPhone.getLoginResult().getToken());

        Capture<RegisterGsonBean> byEmail = new Capture<>(RegisterGsonBean.class);
        KKTalkeeHttpApi.requestFuncTagPost(HttpRequestFormer.loginEmail("lily@example.com", DeviceUtils.encryptUDPD("123456")), byEmail);
        assertEquals(1001, byEmail.await().getLoginResult().getUserId());

        RegisterGsonBean wrong = login("13800000001", "654321");
        assertFalse(wrong.tagCodeSuccess());
        assertEquals("20010305", wrong.getTagCode());
        assertEquals("20010306", login("13800000002", "123456").getTagCode());
    }

    @Test
    public void restfulGetAndFormPostCarryTheSignedHeaders() {
        Capture<GetConfigGsonBean> all = new Capture<>(GetConfigGsonBean.class);
        KKTalkeeHttpApi.requestRestfulGet(HttpRequestFormer.getRestfulConfig(null), all);
        assertTrue(all.await().codeSuccess());
        assertEquals(TestBackend.get().data.getAsJsonArray("config").size(), all.bean.getData().getConfigInfoList().size());

        Capture<GetConfigGsonBean> one = new Capture<>(GetConfigGsonBean.class);
        KKTalkeeHttpApi.requestRestfulPost(HttpRequestFormer.getRestfulConfig("padStarGuide"), one);
        assertTrue(one.await().codeSuccess());
        assertEquals(1, one.bean.getData().getConfigInfoList().size());
        assertTrue(one.bean.getData().getConfigInfoList().get(0).getConfigValue().startsWith("http://127.0.0.1:"));

        // a header changed after signing no longer matches s
        RestfulEntity tampered = HttpRequestFormer.getRestfulConfig(null);
        tampered.header.put("t", "0");
        Capture<GetConfigGsonBean> refused = new Capture<>(GetConfigGsonBean.class);
        KKTalkeeHttpApi.requestRestfulGet(tampered, refused);
        assertNotEquals("00000000", refused.await().getCode());
    }

    public static class Events {
        final List<SuperBean> received = new ArrayList<>();

        @Subscribe
        public void onMessage(SuperBean event) {
            received.add(event);
        }
    }

    @Test
    public void anExpiredTokenPostsTheLogoutEvent() {
        UserInfoBean first = login("13800000001", "123456").getLoginResult();
        login("13800000001", "123456");       // a new log-in ends the first token
        CommCache.getInstance().saveUserInfo(first);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            Capture<UserInfoGsonBean> info = new Capture<>(UserInfoGsonBean.class);
            KKTalkeeHttpApi.requestFuncTagGet(HttpRequestFormer.getUserInfo(null), info);
            assertEquals("00000008", info.await().getTagCode());
            assertEquals(1, events.received.size());
            assertEquals(3000, ((EventMainBean) events.received.get(0)).getCode());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
